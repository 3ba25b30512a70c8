package repository

/** The staff repository under the name the staff module gives it: StaffRepositoryImpl is an AppointmentRepository. */
typealias StaffRepository = app.repository.AppointmentRepository
