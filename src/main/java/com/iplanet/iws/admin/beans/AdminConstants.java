package com.iplanet.iws.admin.beans;

/** The cipher names of server.xml's SSLPARAMS lists, in the order the pages index them. */
public class AdminConstants
{
    public static final String[] SSL2_CIPHER_ARR = {
        "rc4", "rc4export", "rc2", "rc2export", "des", "desede3"
    };

    public static final String[] SSL3_CIPHER_ARR = {
        "fortezza", "fortezza_rc4_128_sha", "rsa_rc4_128_md5", "rsa_rc4_40_md5", "rsa_3des_sha",
        "rsa_des_sha", "rsa_rc2_40_md5", "fortezza_null", "fips_des_sha", "fips_3des_sha", "rsa_null_md5"
    };

    public static final String[] TLS_CIPHER_ARR = {
        "rsa_des_56_sha", "rsa_rc4_56_sha"
    };
}
