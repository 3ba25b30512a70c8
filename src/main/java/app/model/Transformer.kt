package app.model

interface Transformer<Param, out Result> {

    /**
     * Transforms the given parameter to a result.
     *
     * @param param Optional parameter
     *
     * @return type of inner value will be defined by descendant
     */
    operator fun invoke(param: Param? = null): Result

    /**
     * Calls invoke with no argument, so param arrives as null.
     */
    fun transform(): Result = invoke()
}
