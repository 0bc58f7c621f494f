// Stand-in for the OAID device-id SDK's IdSupplier (holder of the device ids).
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
