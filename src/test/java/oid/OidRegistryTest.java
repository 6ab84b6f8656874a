package oid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.junit.Test;

public class OidRegistryTest {

    @Test
    public void arcsNameTheirIdentifiersAndAreFoundByThem() {
        assertEquals("2.16.840.1.101.3.4.2.1", OidRegistry.hashAlgs1.getId());
        assertEquals("2.16.840.1.101.3.4.2.20", OidRegistry.hashAlgs20.getId());
        assertEquals("2.16.840.1.101.3.4.1.21", OidRegistry.sigAlgs21.getId());
        // looked up by its dotted name, the registered arc is the same identifier
        assertEquals(OidRegistry.sigAlgs21, new ASN1ObjectIdentifier("2.16.840.1.101.3.4.1.21"));
        assertTrue(OidRegistry.hashAlgs20.on(OidRegistry.nistRoot));
        // the alias is the encryption arc itself, so its branches sit under 2.16.840.1.101.3.4.3
        assertSame(OidRegistry.encAlgs, OidRegistry.encAlgsAlias);
        assertEquals("2.16.840.1.101.3.4.3.1", OidRegistry.encAlgs1.getId());
    }
}
