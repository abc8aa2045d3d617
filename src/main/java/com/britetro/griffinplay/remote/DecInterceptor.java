/*
 * XORs each character of a string with a key from the native getKeyValue, repeating the key as
 * needed; because XOR undoes itself, the same call both encodes and decodes.
 */
package com.britetro.griffinplay.remote;

class DecInterceptor {
    public static String decrypt(String inputString) {

        try {
            String secretKey = DecInterceptor.getKeyValue();
            // A null input or key, or any exception below, yields null.
            if (inputString == null || secretKey == null) return null;
            final char[] secretArray = secretKey.toCharArray();
            final char[] array = inputString.toCharArray();
            final int n = array.length;
            final int length = secretArray.length;
            final char[] output = new char[n];
            // XOR every character with the repeating native key
            for (int i = 0; i < n; ++i) {
                // The key index wraps: with a 3-character key, input index 4 uses key index 4 % 3
                // = 1.
                output[i] = (char) (array[i] ^ secretArray[i % length]);
            }
            return new String(output);
        } catch (Exception e) {
            return null;
        }
    }

    public static native String getKeyValue();
}
