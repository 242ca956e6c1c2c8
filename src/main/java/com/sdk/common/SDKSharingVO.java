package com.sdk.common;

/**
 * What the game asks to share.
 */
public class SDKSharingVO
{
    public String _link;
    public String _name;
    public String _caption;
    public String _description;
    public String _picture;
}
