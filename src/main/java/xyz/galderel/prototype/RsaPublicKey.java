/*
 * Holds an RSA public key modulus as a hexadecimal string constant; the private constructor keeps
 * the class from being instantiated.
 */
package xyz.galderel.prototype;

public final class RsaPublicKey {
    public static final String MODULUS_HEX =
        "981d7e7e92f6676be104d3f7ff1b11e8f654534512f4d7b94ba6c5b7cfeffabf"
            + "0eb2798e9b5437da5a50b73413491a8b47d5d3a091709d7aafba2caf0ba66760"
            + "a54f654801ed2e3fcafaafb25db7cce7b96f30cc213555689026b523b1d1a27a"
            + "a6d5ab4cbe1b1e7fe5c3b7b93006060c334db3c8aa2c5a85f83f3dd50b6a2ff9";

    private RsaPublicKey() {
    }
}
