/*
 * Maps each archive entry path to the path it is extracted to.
 */
package com.jaltanex.diaginfoloader.upgrade;

/**
 * 解压路径规则：由压缩包内条目路径得到目标路径
 */
public interface IDecompressRule {
    String targetPath(String path);
}
