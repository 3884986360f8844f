package com.obrovex.androidnew.tinkerUtil;

import com.obrovex.androidnew.core.ClerkApplication;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

import java.io.File;

/**
 * Receives the result of a patch from Tinker's patch process. A patch that applied leaves no raw
 * file behind and marks ClerkApplication.tinkerServiceSuccess, so that HomeActivity offers the
 * restart; the process is not killed here.
 */
public class SampleResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null || !result.isSuccess) {
            return;
        }
        deleteRawPatchFile(new File(result.rawPatchFilePath));
        ClerkApplication.tinkerServiceSuccess = 1;
    }
}
