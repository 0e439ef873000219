package com.cyvalix.mobile.cyvalixCore.auth.model

/**
 * A user of the org. Callers name the fields either (ouid, name, accessibleSpace) or
 * (ouId, userName, spaceIDs); both spellings set the same values.
 */
class User(
    ouid: Long = 0L,
    name: String? = null,
    accessibleSpace: List<Long> = emptyList(),
    ouId: Long = ouid,
    userName: String? = name,
    spaceIDs: List<Long> = accessibleSpace,
) : BaseModel {
    val ouid: Long = ouId
    val name: String = userName ?: ""
    val accessibleSpace: List<Long> = spaceIDs

    override fun equals(other: Any?): Boolean =
        other is User && other.ouid == ouid && other.name == name && other.accessibleSpace == accessibleSpace

    override fun hashCode(): Int = (ouid.hashCode() * 31 + name.hashCode()) * 31 + accessibleSpace.hashCode()

    override fun toString(): String = "User(ouid=$ouid, name=$name, accessibleSpace=$accessibleSpace)"
}
