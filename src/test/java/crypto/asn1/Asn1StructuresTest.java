package crypto.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V1TBSCertificateGenerator;
import org.junit.Test;

public class Asn1StructuresTest {

    static Certificate certificate(String name) {
        AlgorithmIdentifier alg = new AlgorithmIdentifier(OidRegistry.level1Oid);
        V1TBSCertificateGenerator tbs = new V1TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(1));
        tbs.setSignature(alg);
        tbs.setIssuer(new X500Name("CN=" + name));
        tbs.setSubject(new X500Name("CN=" + name));
        tbs.setStartDate(new Time(new Date(0)));
        tbs.setEndDate(new Time(new Date(86400000L)));
        tbs.setSubjectPublicKeyInfo(new SubjectPublicKeyInfo(alg, new byte[] {1, 2, 3}));
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(tbs.generateTBSCertificate());
        v.add(alg);
        v.add(new DERBitString(new byte[] {4}));
        return Certificate.getInstance(new DERSequence(v));
    }

    @Test
    public void versionInfoEncodesAndParses() throws Exception {
        byte[] der = new VersionInfo("0108", "040000").getEncoded();
        VersionInfo parsed = VersionInfo.getInstance(der);
        assertEquals("0108", parsed.getLdsVersion());
        assertEquals("040000", parsed.getUnicodeVersion());
        assertArrayEquals(der, parsed.getEncoded());
    }

    @Test
    public void versionedPayloadEncodesAndParses() throws Exception {
        byte[] der = new VersionedPayload(3, new DEROctetString(new byte[] {9, 8})).getEncoded();
        VersionedPayload parsed = VersionedPayload.getInstance(der);
        assertEquals(3, parsed.getVersion());
        assertArrayEquals(new byte[] {9, 8}, parsed.getPayload().getOctets());
    }

    @Test
    public void versionedArraySequenceEncodesAndParsesItsCertificates() throws Exception {
        Certificate[] items = {certificate("a"), certificate("b")};
        VersionedArraySequence built = new VersionedArraySequence(items);
        items[0] = null;
        VersionedArraySequence parsed = VersionedArraySequence.getInstance(built.getEncoded());
        assertEquals(0, parsed.getVersion());
        Set<X500Name> subjects = new HashSet<>();
        for (Certificate item : parsed.copyItems()) {
            subjects.add(item.getSubject());
        }
        assertEquals(Set.of(new X500Name("CN=a"), new X500Name("CN=b")), subjects);
        assertArrayEquals(built.getEncoded(), parsed.getEncoded());
    }

    @Test
    public void wrongSizedSequencesAreRefused() {
        DERSequence one = new DERSequence(new ASN1Integer(1));
        assertEquals("sequence wrong size for LDSVersionInfo",
                assertThrows(IllegalArgumentException.class, () -> VersionInfo.getInstance(one)).getMessage());
        assertEquals("Incorrect sequence size: 1",
                assertThrows(IllegalArgumentException.class, () -> VersionedArraySequence.getInstance(one)).getMessage());
        assertEquals("null or empty sequence passed.",
                assertThrows(IllegalArgumentException.class, () -> VersionedArraySequence.getInstance(new DERSequence())).getMessage());
    }

    @Test
    public void oidsBranchFromTheirParents() {
        assertEquals("2.23.136.1.1.6.1", OidRegistry.level4Arc1Oid.getId());
        assertEquals("2.23.136.1.1.2", OidRegistry.level3Arc2Oid.getId());
    }
}
