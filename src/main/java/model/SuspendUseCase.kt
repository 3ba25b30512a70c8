package model

/** The suspending interactor under the name that some callers import. */
typealias SuspendUseCase<Param, Result> = app.model.UseCase<Param, Result>
