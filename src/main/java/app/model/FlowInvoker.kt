package app.model

import kotlinx.coroutines.flow.Flow

/**
 * An interface for use cases that return their data stream in the form of a [Flow].
 *
 * @param <Result> The data result this use case will return with the invoke function. The data
 * could encapsulate the data stream, or a sealed class to convey failure through errors.
 * @param <Param> The invocation parameter associated with the invoke function. In some use cases,
 * it's not necessary to pass parameters to the invoke function.
 */
interface FlowInvoker<Param, Result> {

    /**
     * Invokes the use case.
     *
     * @param param The input parameters required for the invocation.
     * @return The data stream, data result, and/or status result related to the use case.
     */
    operator fun invoke(param: Param? = null): Flow<Result>
}
