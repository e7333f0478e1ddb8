package com.syrerio.xtela.core.version;

/**
 * Every getter takes a context argument, which VersionProxy passes to the server unchanged as an
 * int parameter.
 */
public interface Version {
    /* 
     * Property names under which the management server version
     * information is kept
     */
    static final String MSMajorVersionProperty  = "xsite.version.ms.major";
    static final String MSMinorVersionProperty  = "xsite.version.ms.minor";
    static final String MSPatchVersionProperty  = "xsite.version.ms.patch";
    static final String MSDisplayStringProperty = "xsite.version.ms.displaystring";
    static final String MSBuildVersionProperty  = "xsite.version.ms.build";
    static final String MSSecTypeProperty       = "xsite.version.ms.secType";
    /**
     * Unlike the dotted xsite.version.ms.* keys above, these two are plain words rather than
     * property keys.
     */
    static final String MSDomesticProperty      = "domestic";
    static final String MSExportProperty        = "export";

    /*
     * This is the major version.
     */
    public int getMajorVersion(int context);

    /*
     * This is the minor version.
     */
    public int getMinorVersion(int context);

    /*
     * This is the patch version.
     */
    public int getPatchVersion(int context);

    /*
     * This is a display representation of a version
     * string in the format xx.xx.xx where the first number
     * is the major version, the second number is the minor
     * version and the third number is the patch version.
     * Ex: "2.0.11" would indicate a major version of 2,
     * a minor version of 0 and a patch version of 11.
     */
    public String getDisplayString(int context);

    /*
     * This is a string used to track specific builds 
     * of the product
     */
    public String getBuild(int context);

    /*
     * Is security policy for this install set to domestic (0)
     * or export (1).
     */
    public int getSecType(int context);

    /*
     * This value encodes the major, minor and patch versions.
     * It is an version equivalent of the getMajorVersion(), 
     * getMinorVersion() and getPatchVersion() functions
     */
    public int getVersion(int context);
    
    /**
     * These are the values getSecType() is documented to return: 0 for domestic and 1 for export.
     */
    static final int XSite_SecType_Domestic = 0;
    static final int XSite_SecType_Export   = 1;

    /**
     * Each E value is its base value plus one: 4112 + 1 = 4113 and 4352 + 1 = 4353.
     */
    static final int XSite_Version_100      = 4096;

    static final int XSite_Version_101      = 4112;

    static final int XSite_Version_101E     = 4113;

    static final int XSite_Version_11       = 4352;

    static final int XSite_Version_11E      = 4353;
    
    static final int xs_ms_version = 0;
}
