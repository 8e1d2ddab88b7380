package com.dralebex.module_entitys;

/**
 * One row of the reward ranking: a user and an amount, as in a red packet's history.
 */
public class RewardInfo extends RedHistoryInfo {
}
