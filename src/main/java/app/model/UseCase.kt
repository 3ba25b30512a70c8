package app.model

/** A suspending interactor: turns an optional parameter into a result. */
interface UseCase<Param, out Result> {

    /**
     * param defaults to null, so every implementation must handle a call made with no argument.
     */
    suspend operator fun invoke(param: Param? = null): Result
}
