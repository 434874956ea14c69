/*
 * Describes a reference to a function, with an optional bound receiver, whose owner, name,
 * signature, arity and flags are compared by value. The lowest flag bit marks a top-level owner,
 * which getOwner exposes as a package rather than a class.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

import kotlin.SinceKotlin;
import kotlin.reflect.KDeclarationContainer;

@SinceKotlin(version = "1.4")
public class AdaptedFunctionReference implements FunctionBase, Serializable {

	protected final Object receiver;
	private final Class owner;
	private final String name;
	private final String signature;
	private final boolean isTopLevel;
	private final int arity;
	private final int flags;

	public AdaptedFunctionReference(int arity, Class owner, String name, String signature, int flags) {
		// Without a bound receiver, the shared NO_RECEIVER marker is stored instead.
		this(arity, CallableReference.NO_RECEIVER, owner, name, signature, flags);
	}

	public AdaptedFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
		this.receiver = receiver;
		this.owner = owner;
		this.name = name;
		this.signature = signature;
		// Example: flags 5 (binary 101) gives isTopLevel true and stored flags 2; the stored value
		// keeps only the bits above the top-level bit.
		this.isTopLevel = (flags & 1) == 1;
		this.arity = arity;
		this.flags = flags >> 1;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (!(other instanceof AdaptedFunctionReference)) {
			return false;
		}

		AdaptedFunctionReference that = (AdaptedFunctionReference) other;
		// receiver and owner may be null, so they use a null-tolerant comparison; name and
		// signature are dereferenced directly.
		return isTopLevel == that.isTopLevel &&
				arity == that.arity &&
				flags == that.flags &&
				Intrinsics.areEqual(receiver, that.receiver) &&
				Intrinsics.areEqual(owner, that.owner) &&
				name.equals(that.name) &&
				signature.equals(that.signature);
	}

	@Override
	public int hashCode() {
		int hash = receiver != null ? receiver.hashCode() : 0;
		hash = 31 * hash + (owner != null ? owner.hashCode() : 0);
		hash = 31 * hash + name.hashCode();
		hash = 31 * hash + signature.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		hash = 31 * hash + (isTopLevel ? 1231 : 1237);
		hash = 31 * hash + arity;
		hash = 31 * hash + flags;
		return hash;
	}

	@Override
	public String toString() {
		return Reflection.renderLambdaToString(this);
	}

	@Override
	public int getArity() {
		return arity;
	}

	public KDeclarationContainer getOwner() {
		if (owner == null) return null;
		return isTopLevel ? Reflection.getOrCreateKotlinPackage(owner) : Reflection.getOrCreateKotlinClass(owner);
	}
}
