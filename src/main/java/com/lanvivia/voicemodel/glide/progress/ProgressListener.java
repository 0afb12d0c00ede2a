package com.lanvivia.voicemodel.glide.progress;

public abstract class ProgressListener {

    /**
     * 下载具体进度
     * 注意！！该方法运行在UI线程，请勿展开写入读取等操作
     *
     * @param bytesRead     Glide服务器总共返回的字节数组的长度
     * @param contentLength 响应头里面返回的内容的长度
     * @param done          下载完成的标志
     */
    public abstract void onProgress(long bytesRead, long contentLength, boolean done);

    /**
     * Every listener hashes to 0, so a listener never changes the hash of the request options that
     * hold it.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
