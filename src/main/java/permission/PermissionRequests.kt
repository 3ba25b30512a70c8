package permission

import com.mindbodyonline.gatekeeper.PermissionRequest

/** A runtime permission to ask for, with the rationale shown before the system asks. */
fun permissionRequest(permission: String, rationale: String): PermissionRequest = PermissionRequest(permission, rationale)
