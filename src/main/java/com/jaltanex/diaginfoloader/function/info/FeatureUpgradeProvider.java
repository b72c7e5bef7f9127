package com.jaltanex.diaginfoloader.function.info;

/**
 * 功能包差分升级查询的参数提供者
 */
public interface FeatureUpgradeProvider {
}
