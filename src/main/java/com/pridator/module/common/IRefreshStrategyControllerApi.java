package com.pridator.module.common;

/**
 * 上报策略
 */
public interface IRefreshStrategyControllerApi {

    /**
     * 重置下次上报时机
     */
    void resetLocationUpDelay(long delay);
}
