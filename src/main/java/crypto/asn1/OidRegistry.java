/*
 * Each constant is derived from its parent through branch. Interface fields initialize in textual
 * order, so a new constant must be declared below the one it derives from, or it will see null.
 */
package crypto.asn1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Object identifier constants rooted at 2.23.136.
 */
public interface OidRegistry {
    ASN1ObjectIdentifier baseOid = new ASN1ObjectIdentifier("2.23.136");
    ASN1ObjectIdentifier level1Oid = baseOid.branch("1");
    ASN1ObjectIdentifier level2Oid = level1Oid.branch("1");
    ASN1ObjectIdentifier level3Arc1Oid = level2Oid.branch("1");
    ASN1ObjectIdentifier level3Arc2Oid = level2Oid.branch("2");
    ASN1ObjectIdentifier level3Arc3Oid = level2Oid.branch("3");
    ASN1ObjectIdentifier level3Arc4Oid = level2Oid.branch("4");
    ASN1ObjectIdentifier level3Arc5Oid = level2Oid.branch("5");
    ASN1ObjectIdentifier level3Arc6Oid = level2Oid.branch("6");
    ASN1ObjectIdentifier level4Arc1Oid = level3Arc6Oid.branch("1");
}
