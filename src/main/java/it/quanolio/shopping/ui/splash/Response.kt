package it.quanolio.shopping.ui.splash

/**
 * Represents the response to an operation
 */
sealed class Response {

    /**
     * The operation completed successfully and produced [response]
     */
    data class Success<T>(val response: T) : Response()

    /**
     * The operation resulted in an ignorable error.
     */
    object IgnorableError : Response()

    /**
     * The operation terminated with the exception [error]
     */
    data class Error(val error: Throwable) : Response()

}
