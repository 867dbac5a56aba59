package app.account

/** Asks the account store to forget the stored session. */
object SignOutRequest
