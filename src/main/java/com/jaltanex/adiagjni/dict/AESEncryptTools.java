package com.jaltanex.adiagjni.dict;

/**
 * Stand-in with no decoder: the project hides strings and files with AES and the key is not part
 * of this build. It decrypts nothing: decryptAES returns null and decryptFile writes nothing.
 */
public class AESEncryptTools {
    private static final AESEncryptTools instance = new AESEncryptTools();

    public static AESEncryptTools getInstance() {
        return instance;
    }

    public String decryptAES(String text) {
        return null;
    }

    public boolean decryptFile(String src, String dst) {
        return false;
    }
}
