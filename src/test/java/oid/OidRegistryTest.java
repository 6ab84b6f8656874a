/*
 * Checks that OidRegistry's named constants carry the expected dotted identifiers. It also checks
 * that they equal identifiers parsed from the same string and sit on the arcs they branch from,
 * including the sigAlgs alias. Plain JUnit, with no Android runtime.
 */
package oid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.junit.Test;

public class OidRegistryTest {

    @Test
    public void arcsNameTheirIdentifiersAndAreFoundByThem() {
        // getId returns the dotted string form of the identifier.
        assertEquals("2.16.840.1.101.3.4.2.1", OidRegistry.id_sha256.getId());
        assertEquals("2.16.840.1.101.3.4.2.20", OidRegistry.id_KmacWithSHAKE256.getId());
        assertEquals("2.16.840.1.101.3.4.1.21", OidRegistry.id_aes192_ECB.getId());
        // looked up by its dotted name, the registered arc is the same identifier
        assertEquals(OidRegistry.id_aes192_ECB, new ASN1ObjectIdentifier("2.16.840.1.101.3.4.1.21"));
        // on() is true when the identifier is a branch below nistAlgorithm.
        assertTrue(OidRegistry.id_KmacWithSHAKE256.on(OidRegistry.nistAlgorithm));
        // the alias is the signature arc itself, so its branches sit under 2.16.840.1.101.3.4.3
        assertSame(OidRegistry.sigAlgs, OidRegistry.id_dsa_with_sha2);
        assertEquals("2.16.840.1.101.3.4.3.1", OidRegistry.dsa_with_sha224.getId());
    }
}
