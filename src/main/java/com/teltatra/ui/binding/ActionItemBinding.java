/*
 * Adds indirect bindings to a ProductOrder-backed action button. dataBinding names a resolver
 * found through StyleRegistry, and the label, disabled and collapsed values are read from that
 * resolver by key instead of from the model. configure resets the model, fills the label, event
 * and id into it, and stores the binding keys. The resolve overrides then answer the shadowed keys
 * from those bindings and send all other keys to ActionButtonBinding.
 */
package com.teltatra.ui.binding;

import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.ValueResolver;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ActionItemBinding extends ActionButtonBinding {

	public String disabledBinding = "";
	public String collapsedBinding = "";
	/**
	 * Name passed to StyleRegistry.findResolver. When it is null or empty, isDisabled and
	 * isCollapsed answer false, and resolveLabel gives "" whenever a labelBinding is set.
	 */
	public String dataBinding;
	public String labelBinding = null;
	public String buttonName = null;

	public static ActionItemBinding create(
			String label, String eventFN,int labelID, String dataBinding,
			String disabledBinding, String collapsedBinding,String labelBinding,String buttonName) {
		return new ActionItemBinding()
				.configure(label, eventFN, labelID, dataBinding, disabledBinding, collapsedBinding,labelBinding,buttonName);
	}

	public final boolean isCollapsed() {
		if (StringUtils.areEqual(dataBinding, null)
				|| StringUtils.isEmpty(dataBinding))
			return false;
		String binding = collapsedBinding;
		ValueResolver resolver = StyleRegistry.findResolver(dataBinding);
		// a leading "{!" inverts the bound value
		boolean negate = false;
		if (StringUtils.startsWith(binding, "{!")) {
			// Example: collapsedBinding "{!Open}" becomes "{Open}"; if the resolver answers true
			// for it, isCollapsed returns false.
			binding = StringUtils.concat("{", StringUtils.substring(binding, 2));
			negate = true;
		}
		boolean value = resolver.resolveBoolean(binding);
		return negate ? !value : value;
	}

	public final String resolveLabel(){
		// With no labelBinding, the label is the model's own code field. Otherwise it comes from
		// the data resolver, looked up by the labelBinding key.
		if (StringUtils.isNullOrEmpty(labelBinding))
			return getLabel();
		else
				return (StringUtils.areEqual(dataBinding, null)
							|| StringUtils.isEmpty(dataBinding) ? "" : StyleRegistry
							.findResolver(dataBinding).resolveString(labelBinding));
	}

	public final String getButtonName() {return buttonName;}

	/**The button's style, read through {ButtonName}*/
	public final String setStyleName(String name) {buttonName = name; return name;}

	public final boolean isDisabled() {
		if (StringUtils.areEqual(dataBinding, null)
				|| StringUtils.isEmpty(dataBinding))
			return false;
		String binding = disabledBinding;
		ValueResolver resolver = StyleRegistry.findResolver(dataBinding);
		// a leading "{!" inverts the bound value
		boolean negate = false;
		if (StringUtils.startsWith(binding, "{!")) {
			binding = StringUtils.concat("{", StringUtils.substring(binding, 2));
			negate = true;
		}
		boolean value = resolver.resolveBoolean(binding);
		return negate ? !value : value;
	}
	
	public final ActionItemBinding configure(
			String label, String eventFN,int labelID, String dataBinding,
			String disabledBinding, String collapsedBinding,String labelBinding,String buttonName) {
		// resetModel must come first because it replaces the model, so any value written before it
		// would be lost. Every other ProductOrder field is left in its ProductOrder.create()
		// state.
		resetModel();
		setLabel(label);
		setEventFn(eventFN);
		setLabelId(labelID);
		this.dataBinding = dataBinding;
		this.disabledBinding = disabledBinding;
		this.collapsedBinding = collapsedBinding;
		this.labelBinding = labelBinding;
		this.buttonName = buttonName;
		return this;
	}

@Override
	public String resolveString(String key) {

		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {

			// These keys shadow the same keys in ActionButtonBinding, so "{Collapsed}" and
			// "{DisabledBinding}" come from the bindings, not the model flags.
			if(key.equals("{Label}")) {
				key = resolveLabel();
			}
			else if(key.equals("{DataBinding}")) {
				key = dataBinding;
			}
			else if(key.equals("{DisabledBinding}")) {
				key =  StringUtil.boolToString(isDisabled());
			}
			else if(key.equals("{Collapsed}")) {
				key = StringUtil.boolToString(isCollapsed());
			}
			else if(key.equals("{ButtonName}")) {
				key = getButtonName();
			}
			else
				key = super.resolveString(key);
		}

		return key;
	}

	@Override
	public boolean resolveBoolean(String key) {
		
		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {

			// Braced keys other than these two, such as "{Hidden}", still go to the model flags in
			// ActionButtonBinding.
			if(key.equals("{DisabledBinding}")) {
				return isDisabled();
			}
			else if(key.equals("{Collapsed}")) {
				return isCollapsed();
			}
			else return super.resolveBoolean(key);
		}

		return false;
	}
}
