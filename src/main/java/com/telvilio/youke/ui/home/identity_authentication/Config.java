/*
 * Holds mutable static strings for a license file name, license ID and API key/secret pair,
 * assigned at class load.
 */
package com.telvilio.youke.ui.home.identity_authentication;

public class Config {

    public static String licenseFileName = "idl-license.face-android";
    public static String licenseID;
    public static String apiKey, secretKey;

    static {
        licenseID = "YOUR_LICENSE_ID";
        apiKey = "";
        secretKey = "";
    }
}
