<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Значение параметра</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="${ctx}/editServiceParameter.html?guid=${value.serviceParameterGuid}">Параметр</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>${create ? 'Новое значение параметра' : 'Значение параметра'}</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="value" method="post" action="${ctx}/${create ? 'createServiceParameterValue' : 'editServiceParameterValue'}.html">
    <form:hidden path="guid"/>
    <form:hidden path="serviceParameterGuid"/>
    <p><label>Метка: <form:input path="label" size="60"/></label> <form:errors path="label" cssClass="error"/></p>
    <p><label>Значение: <form:input path="elmValue" size="60"/></label> <form:errors path="elmValue" cssClass="error"/></p>
    <p><button type="submit">Сохранить</button></p>
</form:form>
</body>
</html>
