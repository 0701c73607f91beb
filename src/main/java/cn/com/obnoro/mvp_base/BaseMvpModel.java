package cn.com.obnoro.mvp_base;

public abstract class BaseMvpModel implements BaseMvpMembers.Model {
}
