// Stand-in for the OAID device-id SDK's IIdentifierListener (result callback).
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
