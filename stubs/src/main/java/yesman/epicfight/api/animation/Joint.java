// Stand-in for Epic Fight's Joint (not the mod's code): a named joint with its local transform and children.
package yesman.epicfight.api.animation;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

public class Joint {
    public final String name;
    public final Matrix4f localTransform;
    public final List<Joint> subJoints = new ArrayList<>();

    public Joint(String name, Matrix4f localTransform) { this.name = name; this.localTransform = localTransform; }

    public Joint addSubJoint(Joint joint) { subJoints.add(joint); return this; }

    public record HierarchicalJointAccessor(List<Joint> path) {}
}
