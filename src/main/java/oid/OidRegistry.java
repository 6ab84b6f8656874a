package oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidRegistry {

    /**
     * Root arc shared by every identifier below. It must be declared first, because interface
     * fields initialise in textual order.
     */
    public static final ASN1ObjectIdentifier nistRoot = new ASN1ObjectIdentifier("2.16.840.1.101.3.4");

    /**
     * Each branch appends one arc to its parent. For example, hashAlgs1 is 2.16.840.1.101.3.4.2.1
     * and hashAlgs20 is 2.16.840.1.101.3.4.2.20.
     */
    public static final ASN1ObjectIdentifier hashAlgs = nistRoot.branch("2");
    public static final ASN1ObjectIdentifier hashAlgs1 = hashAlgs.branch("1");
    public static final ASN1ObjectIdentifier hashAlgs2 = hashAlgs.branch("2");
    public static final ASN1ObjectIdentifier hashAlgs3 = hashAlgs.branch("3");
    public static final ASN1ObjectIdentifier hashAlgs4 = hashAlgs.branch("4");
    public static final ASN1ObjectIdentifier hashAlgs5 = hashAlgs.branch("5");
    public static final ASN1ObjectIdentifier hashAlgs6 = hashAlgs.branch("6");
    public static final ASN1ObjectIdentifier hashAlgs7 = hashAlgs.branch("7");
    public static final ASN1ObjectIdentifier hashAlgs8 = hashAlgs.branch("8");
    public static final ASN1ObjectIdentifier hashAlgs9 = hashAlgs.branch("9");
    public static final ASN1ObjectIdentifier hashAlgs10 = hashAlgs.branch("10");
    public static final ASN1ObjectIdentifier hashAlgs11 = hashAlgs.branch("11");
    public static final ASN1ObjectIdentifier hashAlgs12 = hashAlgs.branch("12");
    public static final ASN1ObjectIdentifier hashAlgs13 = hashAlgs.branch("13");
    public static final ASN1ObjectIdentifier hashAlgs14 = hashAlgs.branch("14");
    public static final ASN1ObjectIdentifier hashAlgs15 = hashAlgs.branch("15");
    public static final ASN1ObjectIdentifier hashAlgs16 = hashAlgs.branch("16");
    public static final ASN1ObjectIdentifier hashAlgs17 = hashAlgs.branch("17");
    public static final ASN1ObjectIdentifier hashAlgs18 = hashAlgs.branch("18");
    public static final ASN1ObjectIdentifier hashAlgs19 = hashAlgs.branch("19");
    public static final ASN1ObjectIdentifier hashAlgs20 = hashAlgs.branch("20");

    /**
     * Signature arcs live under 2.16.840.1.101.3.4.1. For example, sigAlgs21 is
     * 2.16.840.1.101.3.4.1.21.
     */
    public static final ASN1ObjectIdentifier sigAlgs = nistRoot.branch("1");
    /**
     * Only arcs 1-9, 21-29 and 41-49 are defined here. Numbers in the gaps have no constant, so a
     * new one must be added with its exact arc number.
     */
    public static final ASN1ObjectIdentifier sigAlgs1 = sigAlgs.branch("1");
    public static final ASN1ObjectIdentifier sigAlgs2 = sigAlgs.branch("2");
    public static final ASN1ObjectIdentifier sigAlgs3 = sigAlgs.branch("3");
    public static final ASN1ObjectIdentifier sigAlgs4 = sigAlgs.branch("4");
    public static final ASN1ObjectIdentifier sigAlgs5 = sigAlgs.branch("5");
    public static final ASN1ObjectIdentifier sigAlgs6 = sigAlgs.branch("6");
    public static final ASN1ObjectIdentifier sigAlgs7 = sigAlgs.branch("7");
    public static final ASN1ObjectIdentifier sigAlgs8 = sigAlgs.branch("8");
    public static final ASN1ObjectIdentifier sigAlgs9 = sigAlgs.branch("9");
    public static final ASN1ObjectIdentifier sigAlgs21 = sigAlgs.branch("21");
    public static final ASN1ObjectIdentifier sigAlgs22 = sigAlgs.branch("22");
    public static final ASN1ObjectIdentifier sigAlgs23 = sigAlgs.branch("23");
    public static final ASN1ObjectIdentifier sigAlgs24 = sigAlgs.branch("24");
    public static final ASN1ObjectIdentifier sigAlgs25 = sigAlgs.branch("25");
    public static final ASN1ObjectIdentifier sigAlgs26 = sigAlgs.branch("26");
    public static final ASN1ObjectIdentifier sigAlgs27 = sigAlgs.branch("27");
    public static final ASN1ObjectIdentifier sigAlgs28 = sigAlgs.branch("28");
    public static final ASN1ObjectIdentifier sigAlgs29 = sigAlgs.branch("29");
    public static final ASN1ObjectIdentifier sigAlgs41 = sigAlgs.branch("41");
    public static final ASN1ObjectIdentifier sigAlgs42 = sigAlgs.branch("42");
    public static final ASN1ObjectIdentifier sigAlgs43 = sigAlgs.branch("43");
    public static final ASN1ObjectIdentifier sigAlgs44 = sigAlgs.branch("44");
    public static final ASN1ObjectIdentifier sigAlgs45 = sigAlgs.branch("45");
    public static final ASN1ObjectIdentifier sigAlgs46 = sigAlgs.branch("46");
    public static final ASN1ObjectIdentifier sigAlgs47 = sigAlgs.branch("47");
    public static final ASN1ObjectIdentifier sigAlgs48 = sigAlgs.branch("48");
    public static final ASN1ObjectIdentifier sigAlgs49 = sigAlgs.branch("49");

    /**
     * Encryption arcs live under 2.16.840.1.101.3.4.3.
     */
    public static final ASN1ObjectIdentifier encAlgs = nistRoot.branch("3");
    /**
     * Same object as encAlgs, not a separate arc. It must stay below encAlgs, or it would be read
     * while still null.
     */
    public static final ASN1ObjectIdentifier encAlgsAlias = encAlgs;

    /**
     * Because the alias is encAlgs itself, encAlgs1 is 2.16.840.1.101.3.4.3.1.
     */
    public static final ASN1ObjectIdentifier encAlgs1 = encAlgsAlias.branch("1");
    public static final ASN1ObjectIdentifier encAlgs2 = encAlgsAlias.branch("2");
    public static final ASN1ObjectIdentifier encAlgs3 = encAlgsAlias.branch("3");
    public static final ASN1ObjectIdentifier encAlgs4 = encAlgsAlias.branch("4");
    public static final ASN1ObjectIdentifier encAlgs5 = encAlgsAlias.branch("5");
    public static final ASN1ObjectIdentifier encAlgs6 = encAlgsAlias.branch("6");
    public static final ASN1ObjectIdentifier encAlgs7 = encAlgsAlias.branch("7");
    public static final ASN1ObjectIdentifier encAlgs8 = encAlgsAlias.branch("8");
    public static final ASN1ObjectIdentifier encAlgs9 = encAlgsAlias.branch("9");
    public static final ASN1ObjectIdentifier encAlgs10 = encAlgsAlias.branch("10");
    public static final ASN1ObjectIdentifier encAlgs11 = encAlgsAlias.branch("11");
    public static final ASN1ObjectIdentifier encAlgs12 = encAlgsAlias.branch("12");
    public static final ASN1ObjectIdentifier encAlgs13 = encAlgsAlias.branch("13");
    public static final ASN1ObjectIdentifier encAlgs14 = encAlgsAlias.branch("14");
    public static final ASN1ObjectIdentifier encAlgs15 = encAlgsAlias.branch("15");
    public static final ASN1ObjectIdentifier encAlgs16 = encAlgsAlias.branch("16");


}
