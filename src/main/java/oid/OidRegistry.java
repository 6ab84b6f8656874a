/*
 * Declares object identifier constants for NIST hash, AES and signature algorithms as Bouncy
 * Castle ASN1ObjectIdentifier values. Each group root is derived from nistAlgorithm, and every
 * algorithm constant from its group root, so all share the prefix 2.16.840.1.101.3.4. Interface
 * fields are implicitly public, static and final and are set in the order written when the
 * interface is initialized, so a constant may only build on roots declared above it. Because these
 * are objects rather than compile-time constants, reading any of them triggers that
 * initialization.
 */
package oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidRegistry {

    /**
     * Every other constant descends from this one, so changing its string moves all of them.
     */
    public static final ASN1ObjectIdentifier nistAlgorithm = new ASN1ObjectIdentifier("2.16.840.1.101.3.4");

    /**
     * Each branch appends one arc to its parent. For example, id_sha256 is 2.16.840.1.101.3.4.2.1
     * and id_KmacWithSHAKE256 is 2.16.840.1.101.3.4.2.20.
     */
    public static final ASN1ObjectIdentifier hashAlgs = nistAlgorithm.branch("2");
    /**
     * Hash arcs run 1 through 20 with no gaps, e.g. id_sha3_256 at arc 8 is
     * 2.16.840.1.101.3.4.2.8.
     */
    public static final ASN1ObjectIdentifier id_sha256 = hashAlgs.branch("1");
    public static final ASN1ObjectIdentifier id_sha384 = hashAlgs.branch("2");
    public static final ASN1ObjectIdentifier id_sha512 = hashAlgs.branch("3");
    public static final ASN1ObjectIdentifier id_sha224 = hashAlgs.branch("4");
    public static final ASN1ObjectIdentifier id_sha512_224 = hashAlgs.branch("5");
    public static final ASN1ObjectIdentifier id_sha512_256 = hashAlgs.branch("6");
    public static final ASN1ObjectIdentifier id_sha3_224 = hashAlgs.branch("7");
    public static final ASN1ObjectIdentifier id_sha3_256 = hashAlgs.branch("8");
    public static final ASN1ObjectIdentifier id_sha3_384 = hashAlgs.branch("9");
    public static final ASN1ObjectIdentifier id_sha3_512 = hashAlgs.branch("10");
    /**
     * The plain SHAKE identifiers sit at 11 and 12, while the _len forms at 17 and 18 are separate
     * arcs.
     */
    public static final ASN1ObjectIdentifier id_shake128 = hashAlgs.branch("11");
    public static final ASN1ObjectIdentifier id_shake256 = hashAlgs.branch("12");
    /**
     * HMAC arcs 13 to 16 follow the same 224, 256, 384, 512 order as the SHA3 arcs 7 to 10.
     */
    public static final ASN1ObjectIdentifier id_hmacWithSHA3_224 = hashAlgs.branch("13");
    public static final ASN1ObjectIdentifier id_hmacWithSHA3_256 = hashAlgs.branch("14");
    public static final ASN1ObjectIdentifier id_hmacWithSHA3_384 = hashAlgs.branch("15");
    public static final ASN1ObjectIdentifier id_hmacWithSHA3_512 = hashAlgs.branch("16");
    public static final ASN1ObjectIdentifier id_shake128_len = hashAlgs.branch("17");
    public static final ASN1ObjectIdentifier id_shake256_len = hashAlgs.branch("18");
    public static final ASN1ObjectIdentifier id_KmacWithSHAKE128 = hashAlgs.branch("19");
    public static final ASN1ObjectIdentifier id_KmacWithSHAKE256 = hashAlgs.branch("20");

    /**
     * AES arcs live under 2.16.840.1.101.3.4.1. For example, id_aes192_ECB is
     * 2.16.840.1.101.3.4.1.21.
     */
    public static final ASN1ObjectIdentifier aes = nistAlgorithm.branch("1");
    /**
     * Key size picks a block of arcs, 1 to 9 for 128, 21 to 29 for 192 and 41 to 49 for 256, and
     * the last digit picks the same mode in each block, e.g. GCM is 6, 26 and 46.
     */
    public static final ASN1ObjectIdentifier id_aes128_ECB = aes.branch("1");
    public static final ASN1ObjectIdentifier id_aes128_CBC = aes.branch("2");
    public static final ASN1ObjectIdentifier id_aes128_OFB = aes.branch("3");
    public static final ASN1ObjectIdentifier id_aes128_CFB = aes.branch("4");
    /**
     * Wrap and padded wrap are 5 and 8 in each block, so they are not adjacent arcs.
     */
    public static final ASN1ObjectIdentifier id_aes128_wrap = aes.branch("5");
    public static final ASN1ObjectIdentifier id_aes128_GCM = aes.branch("6");
    public static final ASN1ObjectIdentifier id_aes128_CCM = aes.branch("7");
    public static final ASN1ObjectIdentifier id_aes128_wrap_pad = aes.branch("8");
    public static final ASN1ObjectIdentifier id_aes128_GMAC = aes.branch("9");
    public static final ASN1ObjectIdentifier id_aes192_ECB = aes.branch("21");
    public static final ASN1ObjectIdentifier id_aes192_CBC = aes.branch("22");
    public static final ASN1ObjectIdentifier id_aes192_OFB = aes.branch("23");
    public static final ASN1ObjectIdentifier id_aes192_CFB = aes.branch("24");
    public static final ASN1ObjectIdentifier id_aes192_wrap = aes.branch("25");
    public static final ASN1ObjectIdentifier id_aes192_GCM = aes.branch("26");
    public static final ASN1ObjectIdentifier id_aes192_CCM = aes.branch("27");
    public static final ASN1ObjectIdentifier id_aes192_wrap_pad = aes.branch("28");
    public static final ASN1ObjectIdentifier id_aes192_GMAC = aes.branch("29");
    /**
     * So id_aes256_CBC, for example, is 2.16.840.1.101.3.4.1.42.
     */
    public static final ASN1ObjectIdentifier id_aes256_ECB = aes.branch("41");
    public static final ASN1ObjectIdentifier id_aes256_CBC = aes.branch("42");
    public static final ASN1ObjectIdentifier id_aes256_OFB = aes.branch("43");
    public static final ASN1ObjectIdentifier id_aes256_CFB = aes.branch("44");
    public static final ASN1ObjectIdentifier id_aes256_wrap = aes.branch("45");
    public static final ASN1ObjectIdentifier id_aes256_GCM = aes.branch("46");
    public static final ASN1ObjectIdentifier id_aes256_CCM = aes.branch("47");
    public static final ASN1ObjectIdentifier id_aes256_wrap_pad = aes.branch("48");
    public static final ASN1ObjectIdentifier id_aes256_GMAC = aes.branch("49");

    /**
     * Signature arcs live under 2.16.840.1.101.3.4.3.
     */
    public static final ASN1ObjectIdentifier sigAlgs = nistAlgorithm.branch("3");
    /**
     * Same object as sigAlgs, not a separate arc. It must stay below sigAlgs, or it would be read
     * while still null.
     */
    public static final ASN1ObjectIdentifier id_dsa_with_sha2 = sigAlgs;

    /**
     * Because the alias is sigAlgs itself, dsa_with_sha224 is 2.16.840.1.101.3.4.3.1.
     */
    public static final ASN1ObjectIdentifier dsa_with_sha224 = id_dsa_with_sha2.branch("1");
    /**
     * Arcs come in groups of four: 1 to 4 DSA with SHA-2, 5 to 8 DSA with SHA3, 9 to 12 ECDSA with
     * SHA3 and 13 to 16 RSASSA PKCS1 v1.5 with SHA3, each group in the order 224, 256, 384, 512.
     */
    public static final ASN1ObjectIdentifier dsa_with_sha256 = id_dsa_with_sha2.branch("2");
    public static final ASN1ObjectIdentifier dsa_with_sha384 = id_dsa_with_sha2.branch("3");
    public static final ASN1ObjectIdentifier dsa_with_sha512 = id_dsa_with_sha2.branch("4");
    public static final ASN1ObjectIdentifier id_dsa_with_sha3_224 = id_dsa_with_sha2.branch("5");
    public static final ASN1ObjectIdentifier id_dsa_with_sha3_256 = id_dsa_with_sha2.branch("6");
    public static final ASN1ObjectIdentifier id_dsa_with_sha3_384 = id_dsa_with_sha2.branch("7");
    public static final ASN1ObjectIdentifier id_dsa_with_sha3_512 = id_dsa_with_sha2.branch("8");
    public static final ASN1ObjectIdentifier id_ecdsa_with_sha3_224 = id_dsa_with_sha2.branch("9");
    public static final ASN1ObjectIdentifier id_ecdsa_with_sha3_256 = id_dsa_with_sha2.branch("10");
    public static final ASN1ObjectIdentifier id_ecdsa_with_sha3_384 = id_dsa_with_sha2.branch("11");
    /**
     * For example, id_ecdsa_with_sha3_512 is 2.16.840.1.101.3.4.3.12.
     */
    public static final ASN1ObjectIdentifier id_ecdsa_with_sha3_512 = id_dsa_with_sha2.branch("12");
    /**
     * And id_rsassa_pkcs1_v1_5_with_sha3_224, at arc 13, is 2.16.840.1.101.3.4.3.13.
     */
    public static final ASN1ObjectIdentifier id_rsassa_pkcs1_v1_5_with_sha3_224 = id_dsa_with_sha2.branch("13");
    public static final ASN1ObjectIdentifier id_rsassa_pkcs1_v1_5_with_sha3_256 = id_dsa_with_sha2.branch("14");
    public static final ASN1ObjectIdentifier id_rsassa_pkcs1_v1_5_with_sha3_384 = id_dsa_with_sha2.branch("15");
    public static final ASN1ObjectIdentifier id_rsassa_pkcs1_v1_5_with_sha3_512 = id_dsa_with_sha2.branch("16");


}
