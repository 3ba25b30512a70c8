package app.repository

/** A client's agreement to a site's liability waiver (nothing reads it through this contract yet). */
interface LiabilityWaiverAgreementRepository
