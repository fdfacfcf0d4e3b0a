// Stand-in for the union-account SDK's login-code delegate (com.bytedance.ttgame.tob): the game
// answers a login code from its server for the reason and the risk information given.
package com.bytedance.ttgame.tob.optional.union.api.account;

public interface IGameLoginCodeGenDelegate {
    String onGetLoginCode(int getLoginCodeReason, String loginRiskInfo);
}
