package app.model

/**
 * Consumer account flag for the consumer identity
 * @param hasConsumerIdentity whether the consumer account has a consumer identity
 */
class ConsumerIdentityFlag(val hasConsumerIdentity: Boolean)
