// Stand-in for Simple Mobile Tools commons (com.simplemobiletools.commons.interfaces.HashListener): receives the hash a security tab produced.
package com.simplemobiletools.commons.interfaces;

public interface HashListener {

    void receivedHash(String hash, int type);
}
