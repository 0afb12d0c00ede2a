// Stand-in for TakePhoto 4.1 (com.github.crazycodeboy:TakePhoto, JitPack only, not served): decides whether a TakePhoto call may run now.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
