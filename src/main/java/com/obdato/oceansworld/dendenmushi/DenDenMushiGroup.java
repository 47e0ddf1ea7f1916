package com.obdato.oceansworld.dendenmushi;

import java.util.ArrayList;
import java.util.List;

public class DenDenMushiGroup {

    public String name;
    public String ownerUuid;          // primary owner (the one who created the group)
    public boolean isPublic;
    public List<String> members  = new ArrayList<>(); // all member UUIDs (includes owner)
    public List<String> admins   = new ArrayList<>(); // UUIDs with admin rights besides the owner
    public List<String> invited  = new ArrayList<>(); // pending invites

    /**
     * For Gson. This leaves ownerUuid null, and it must be set before isOwner or isAdmin is
     * called.
     */
    public DenDenMushiGroup() {}

    public DenDenMushiGroup(String name, String ownerUuid, boolean isPublic) {
        this.name = name; this.ownerUuid = ownerUuid; this.isPublic = isPublic;
        // The owner is always the first member.
        members.add(ownerUuid);
    }

    /**
     * Exact, case-sensitive string comparison of UUIDs.
     */
    public boolean isOwner(String uuid)  { return ownerUuid.equals(uuid); }
    public boolean isAdmin(String uuid)  { return isOwner(uuid) || admins.contains(uuid); }
    public boolean isMember(String uuid) { return members.contains(uuid); }
}
