package com.alratec.communication.sdk.message.recommendscene;

import com.alratec.communication.sdk.message.LinkageAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An action of a recommended scene: the device commands to send, and the gadget types able to
 * carry them out (with where to buy one).
 */
public class RecommendSceneAction implements Serializable {
    private List<RecommendActionInfo> action;
    private List<GadgetTypeIdsInfo> gadget_type_ids;

    /** The command of a recommended linkage's device action, for the gadget types it names. */
    public RecommendSceneAction(LinkageAction.ExecuteGadgetAction execute) {
        action = Collections.singletonList(new RecommendActionInfo(execute.getActionId(), execute.getValue()));
        gadget_type_ids = new ArrayList<>();
        if (execute.getGadgetTypeIds() != null) {
            for (String typeId : execute.getGadgetTypeIds()) {
                gadget_type_ids.add(new GadgetTypeIdsInfo(typeId));
            }
        }
    }

    public List<RecommendActionInfo> getAction() {
        return action;
    }

    public List<GadgetTypeIdsInfo> getGadget_type_ids() {
        return gadget_type_ids;
    }

    /** One device command: the action id and its parameters. */
    public static class RecommendActionInfo implements Serializable {
        private String action_id;
        private String[] param;

        RecommendActionInfo(String action_id, String[] param) {
            this.action_id = action_id;
            this.param = param;
        }

        public String getAction_id() {
            return action_id;
        }

        public String[] getParam() {
            return param;
        }
    }
}
