package app.http

/**
 * Signals a call used in the wrong state; because it is an IllegalStateException, code that
 * catches that type also catches it.
 */
class CallStateException(message: String) : IllegalStateException(message)
