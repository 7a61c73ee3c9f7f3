package com.alratec.communication.sdk.message.recommendscene;

import java.io.Serializable;
import java.util.List;

/**
 * An action of a recommended scene: the device commands to send, and the gadget types able to
 * carry them out (with where to buy one).
 */
public class RecommendSceneAction implements Serializable {
    private List<RecommendActionInfo> action;
    private List<GadgetTypeIdsInfo> gadget_type_ids;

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

        public String getAction_id() {
            return action_id;
        }

        public String[] getParam() {
            return param;
        }
    }
}
