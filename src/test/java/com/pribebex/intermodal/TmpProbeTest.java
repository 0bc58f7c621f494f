package com.pribebex.intermodal;

import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.tools.MCUtils;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class TmpProbeTest {
    @Test
    public void probe() throws Exception {
        byte[] b = stubserver.StubServer.packageFile("/download/3.apk");
        java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/apkt/s.apk"), b);
        System.out.println("PKG=" + MCUtils.getPackageName("/tmp/apkt/s.apk") + " len=" + b.length);
    }
}
