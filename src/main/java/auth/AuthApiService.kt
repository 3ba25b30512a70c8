package auth

/** The Connect auth API; no file in the app calls it yet. */
interface AuthApiService
