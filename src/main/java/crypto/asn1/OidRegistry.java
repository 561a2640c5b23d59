/*
 * Each constant is derived from its parent through I. Interface fields initialize in textual
 * order, so a new constant must be declared below the one it derives from, or it will see null.
 */
package crypto.asn1;

import H9.C_2;

/**
 * Object identifier constants rooted at 2.23.136.
 */
public interface OidRegistry {
    C_2 baseOid = new C_2("2.23.136");
    C_2 level1Oid = baseOid.I("1");
    C_2 level2Oid = level1Oid.I("1");
    C_2 level3Arc1Oid = level2Oid.I("1");
    C_2 level3Arc2Oid = level2Oid.I("2");
    C_2 level3Arc3Oid = level2Oid.I("3");
    C_2 level3Arc4Oid = level2Oid.I("4");
    C_2 level3Arc5Oid = level2Oid.I("5");
    C_2 level3Arc6Oid = level2Oid.I("6");
    C_2 level4Arc1Oid = level3Arc6Oid.I("1");
}
