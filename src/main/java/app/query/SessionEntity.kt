package app.query

/** A signed-in session to store (AuthSessionRepository.saveSession); no caller builds one yet. */
class SessionEntity
