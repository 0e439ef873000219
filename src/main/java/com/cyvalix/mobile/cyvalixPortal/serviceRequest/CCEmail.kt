package com.cyvalix.mobile.cyvalixPortal.serviceRequest

/**
 * A person who can be copied on a service request reply.
 */
data class CCEmail(val name: String?, val email: String?)
