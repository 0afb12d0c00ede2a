/*
 * Holds assessment settings as strings with fixed defaults, keeping the task settings in an inner
 * object that the constructor creates.
 */
package com.huawei.saott.model;

// 评估配置类，保存与评估相关的配置信息
public class AssessConfig {

    // 团队类型
    public String teamType = "C";
    // 评估任务的配置信息
    public EvalTaskConfig evalTaskConfig;

    // 构造函数，初始化evalTaskConfig为一个新的EvalTaskConfig实例
    public AssessConfig() {
        // EvalTaskConfig is a non-static inner class, so it can only be created through an
        // AssessConfig instance, as done here.
        this.evalTaskConfig = new EvalTaskConfig();
    }

    // 内部类，保存评估任务的配置信息
    public class EvalTaskConfig {

        public String sampleTimes = "3";
        // 评估任务ID
        public String evalTaskId = "";
        // 采样周期
        public String samplePeriod = "60";

        // 默认构造函数，不需要参数
        public EvalTaskConfig() {
            // 该构造函数为默认实现，用于初始化EvalTaskConfig实例
        }
    }
}
