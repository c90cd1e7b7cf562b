package app.account.lifecycle.impl

/**
 * The dispatcher App keeps on AppGlobals and ActivityHolder; nothing calls into it.
 */
class ItemTouchAdapter
