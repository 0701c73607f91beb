package com.bellatra.landroverchina.agent;

import com.bellatra.landroverchina.entity.MyAgentList;

import java.util.List;

/**
 * The user's advisers: name, job, dealer and phone (the rows of AgentAdapter).
 */
class ServeAgentAdapter extends AgentAdapter {

	ServeAgentAdapter(MyServeAgentActivity activity) {
		super(activity);
	}

	@Override
	protected List<MyAgentList> list() {
		return MyServeAgentActivity.agentList;
	}
}
