// Stand-in for Fabric Loader's mixin step: weaves the mod's @Inject handlers into the stand-in's compiled classes.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;

/**
 * Reads the mixins config named in fabric.mod.json and its refmap, and for every @Inject handler copies the
 * handler into its target class and calls it at the HEAD (or before the last return, TAIL) of the target
 * method with a new CallbackInfo, returning early when a cancellable one was cancelled. Run at build time
 * on the compiled classes; a class already woven is left as it is.
 */
public final class MixinStep {
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";

    /**
     * Mixins are woven once into the class files on disk, unlike Fabric Loader, which applies them
     * as each target class is loaded at runtime.
     */
    public static void main(String[] args) throws Exception {
        Path out = Path.of(args[0]);
        JsonObject mod = JsonParser.parseString(Files.readString(out.resolve("fabric.mod.json"))).getAsJsonObject();
        for (JsonElement cfgName : mod.getAsJsonArray("mixins")) {
            JsonObject cfg = JsonParser.parseString(Files.readString(out.resolve(cfgName.getAsString()))).getAsJsonObject();
            JsonObject refmap = JsonParser.parseString(Files.readString(out.resolve(cfg.get("refmap").getAsString())))
                    .getAsJsonObject().getAsJsonObject("mappings");
            String pkg = cfg.get("package").getAsString().replace('.', '/');
            List<String> names = new ArrayList<>();
            // The "client" and "server" lists are woven together with "mixins" whatever the side,
            // whereas Mixin applies them only in the client or dedicated-server environment.
            for (String side : new String[]{"mixins", "client", "server"})
                if (cfg.has(side)) cfg.getAsJsonArray(side).forEach(e -> names.add(pkg + "/" + e.getAsString()));
            for (String mixin : names) weave(out, mixin, refmap.getAsJsonObject(mixin));
        }
    }

    private static ClassNode read(Path file) throws Exception {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(file)).accept(node, 0);
        return node;
    }

    private static AnnotationNode annotation(List<AnnotationNode> list, String desc) {
        if (list != null) for (AnnotationNode a : list) if (a.desc.equals(desc)) return a;
        return null;
    }

    private static Object value(AnnotationNode a, String key) {
        for (int i = 0; a.values != null && i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void weave(Path out, String mixinName, JsonObject refs) throws Exception {
        ClassNode mixin = read(out.resolve(mixinName + ".class"));
        AnnotationNode m = annotation(mixin.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;");
        // Only the first class in @Mixin's value is used, while Mixin applies the mixin to every
        // listed target.
        String target = ((List<Type>) value(m, "value")).get(0).getInternalName();
        Path targetFile = out.resolve(target + ".class");
        ClassNode cls = read(targetFile);
        boolean changed = false;
        for (MethodNode handler : mixin.methods) {
            String injectDesc = "Lorg/spongepowered/asm/mixin/injection/Inject;";
            AnnotationNode inject = annotation(handler.visibleAnnotations, injectDesc);
            if (inject == null) inject = annotation(handler.invisibleAnnotations, injectDesc);
            if (inject == null) continue;
            if (cls.methods.stream().anyMatch(x -> x.name.equals(handler.name))) continue;
            // Only the first method selector is used, while Mixin injects into every selected
            // method.
            String ref = refs.get(((List<String>) value(inject, "method")).get(0)).getAsString();
            String tName = ref.substring(ref.indexOf(';') + 1, ref.indexOf('(')), tDesc = ref.substring(ref.indexOf('('));
            String at = (String) value((AnnotationNode) ((List<?>) value(inject, "at")).get(0), "value");
            boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
            MethodNode tm = cls.methods.stream().filter(x -> x.name.equals(tName) && x.desc.equals(tDesc)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("mixin target not found: " + ref));
            // The handler keeps its own name in the target, whereas Mixin gives merged handlers a
            // generated prefixed name.
            copyHandler(cls, mixinName, handler);
            AbstractInsnNode where = tm.instructions.getFirst();
            // Only HEAD and TAIL are accepted, while Mixin also supports points such as RETURN and
            // INVOKE.
            if (at.equals("TAIL")) {
                where = tm.instructions.getLast();
                while (where.getOpcode() < Opcodes.IRETURN || where.getOpcode() > Opcodes.RETURN) where = where.getPrevious();
            } else if (!at.equals("HEAD")) throw new IllegalStateException("unsupported injection point " + at);
            tm.instructions.insertBefore(where, callHandler(cls.name, tm, handler, tName, cancellable));
            changed = true;
        }
        if (!changed) return;
        ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override protected String getCommonSuperClass(String a, String b) {
                try { return super.getCommonSuperClass(a, b); } catch (RuntimeException e) { return "java/lang/Object"; }
            }
        };
        cls.accept(w);
        Files.write(targetFile, w.toByteArray());
    }

    /** The handler, moved into the target class: the mixin's own type becomes the target's. */
    private static void copyHandler(ClassNode cls, String mixinName, MethodNode h) {
        h.visibleAnnotations = null;
        h.invisibleAnnotations = null;
        String mixinDesc = "L" + mixinName + ";";
        if (h.localVariables != null) for (LocalVariableNode v : h.localVariables) if (v.desc.equals(mixinDesc)) v.desc = "L" + cls.name + ";";
        for (AbstractInsnNode i : h.instructions) {
            if (i instanceof MethodInsnNode mi && mi.owner.equals(mixinName)) mi.owner = cls.name;
            if (i instanceof FieldInsnNode fi && fi.owner.equals(mixinName)) fi.owner = cls.name;
        }
        cls.methods.add(h);
    }

    private static InsnList callHandler(String owner, MethodNode tm, MethodNode handler, String name, boolean cancellable) {
        InsnList c = new InsnList();
        int ciLocal = tm.maxLocals;
        tm.maxLocals++;
        c.add(new TypeInsnNode(Opcodes.NEW, CI));
        c.add(new InsnNode(Opcodes.DUP));
        c.add(new LdcInsnNode(name));
        c.add(new InsnNode(cancellable ? Opcodes.ICONST_1 : Opcodes.ICONST_0));
        c.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, CI, "<init>", "(Ljava/lang/String;Z)V"));
        c.add(new VarInsnNode(Opcodes.ASTORE, ciLocal));
        c.add(new VarInsnNode(Opcodes.ALOAD, 0));
        int slot = 1;
        for (Type t : Type.getArgumentTypes(tm.desc)) {
            c.add(new VarInsnNode(t.getOpcode(Opcodes.ILOAD), slot));
            slot += t.getSize();
        }
        c.add(new VarInsnNode(Opcodes.ALOAD, ciLocal));
        c.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, owner, handler.name, handler.desc));
        if (cancellable) {
            LabelNode go = new LabelNode();
            c.add(new VarInsnNode(Opcodes.ALOAD, ciLocal));
            c.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CI, "isCancelled", "()Z"));
            c.add(new JumpInsnNode(Opcodes.IFEQ, go));
            c.add(new InsnNode(Opcodes.RETURN));
            c.add(go);
        }
        return c;
    }
}
