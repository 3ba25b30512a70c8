package mapper

import com.weldaza.fma.core.data.remote.model.Problem
import model.AuthError

/** The account error that the user gateway's RFC 7807 problem names. */
object ProblemMapper {
    /**
     * Any other type becomes Unknown, carrying that type, so new problem types never fail mapping.
     */
    fun map(problem: Problem): AuthError = when (problem.type) {
        "user-already-exists" -> AuthError.UserAlreadyExists
        "invalid-password" -> AuthError.InvalidPassword
        else -> AuthError.Unknown(problem.type)
    }
}
