// Stand-in for Epic Fight's Armature (not the mod's code): joint lookup by name and bound transforms.
package yesman.epicfight.api.model;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import yesman.epicfight.api.animation.Joint;

public class Armature {
    private final Joint root;

    public Armature(Joint root) { this.root = root; }

    public Joint.HierarchicalJointAccessor searchPathIndex(String name) {
        List<Joint> path = new ArrayList<>();
        if (!find(root, name, path)) throw new IllegalArgumentException("Armature has no joint " + name);
        return new Joint.HierarchicalJointAccessor(path);
    }

    private static boolean find(Joint joint, String name, List<Joint> path) {
        path.add(joint);
        if (joint.name.equals(name)) return true;
        for (Joint j : joint.subJoints) if (find(j, name, path)) return true;
        path.remove(path.size() - 1);
        return false;
    }

    public Matrix4f getBoundTransformFor(String jointName) {
        Matrix4f m = new Matrix4f();
        for (Joint j : searchPathIndex(jointName).path()) m.mul(j.localTransform);
        return m;
    }
}
